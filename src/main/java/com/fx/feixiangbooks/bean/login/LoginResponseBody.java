package com.fx.feixiangbooks.bean.login;

import java.io.Serializable;

public class LoginResponseBody implements Serializable {
}
