package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class BookItem implements Serializable {
}
