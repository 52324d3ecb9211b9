/*
 * Three-way mode switch whose ordinals are SINGLE 0, MULTIPLE 1 and NONE 2.
 */
package com.fx.feixiangbooks.mydatepicker;

public enum DPMode{
    SINGLE,
    MULTIPLE,
    NONE
}
