/*
 * Empty public class that declares no fields or methods.
 */
package com.fx.feixiangbooks.bean;

public class test {
}
