/*
 * Binds promotional ad images to rows; each row holds one AsynImageView that loads the URL from
 * the ad's IMG field.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lenovo.masses.domain.MainAd;
import com.lenovo.masses.publics.asynimageview.AsynImageView;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 焦点推广图adapter
 */
public class MainAdAdapter extends BaseListAdapter<MainAd> {
	public MainAdAdapter(List<MainAd> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainAdViewHolder holder = null;

		// The holder is tagged before its image field is filled, which works because the tag
		// refers to the same object.
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.main_ad_row);
			holder = new MainAdViewHolder();
			convertView.setTag(holder);

			holder.image = (AsynImageView) convertView.findViewById(R.id.AdImage);
		} else {
			holder = (MainAdViewHolder) convertView.getTag();
		}

		MainAd ad = this.getItemAt(position);

		// Scale type and URL are set on every bind, so a recycled row switches to the new ad's
		// image.
		holder.image.setImageScaleType(true);
		holder.image.setImageUrl(ad.getIMG());
		return convertView;
	}

	private class MainAdViewHolder {
		AsynImageView image;
	}
}
