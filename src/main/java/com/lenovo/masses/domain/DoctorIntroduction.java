package com.lenovo.masses.domain;

import java.io.Serializable;

public class DoctorIntroduction implements Serializable {
}
