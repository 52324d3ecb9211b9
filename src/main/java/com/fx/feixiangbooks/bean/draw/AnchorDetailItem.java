package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class AnchorDetailItem implements Serializable {
}
