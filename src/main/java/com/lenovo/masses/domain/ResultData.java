package com.lenovo.masses.domain;

import java.io.Serializable;

public class ResultData implements Serializable {
}
