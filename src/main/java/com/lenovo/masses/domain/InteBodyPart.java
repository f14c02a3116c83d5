package com.lenovo.masses.domain;

import java.io.Serializable;

public class InteBodyPart implements Serializable {
}
