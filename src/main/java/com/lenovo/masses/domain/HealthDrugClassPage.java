package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthDrugClassPage implements Serializable {
}
