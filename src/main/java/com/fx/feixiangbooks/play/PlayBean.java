package com.fx.feixiangbooks.play;

import java.io.Serializable;

public class PlayBean implements Serializable {
}
