package com.lenovo.masses.utils;

import com.lenovo.masses.domain.HealthDisease;

import java.util.Comparator;

/**
 * Orders diseases by their pinyin PY, ignoring case, as the letter index of the list expects. A
 * missing PY counts as " ", as in HealthDiseaseAdapter, so it sorts before the letters.
 */
public class HealthDiseaseComparator implements Comparator<HealthDisease> {

	@Override
	public int compare(HealthDisease lhs, HealthDisease rhs) {
		return String.CASE_INSENSITIVE_ORDER.compare(pinyin(lhs), pinyin(rhs));
	}

	private static String pinyin(HealthDisease disease) {
		return disease.getPY() == null ? " " : disease.getPY();
	}
}
