package com.lenovo.masses.domain;

import java.io.Serializable;

public class DevicesUserInfo implements Serializable {
}
