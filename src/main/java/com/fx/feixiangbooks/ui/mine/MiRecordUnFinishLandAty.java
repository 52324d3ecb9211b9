/*
 * The same unfinished-recording editor as MiRecordUnFinishAty, with no behavior of its own.
 */
package com.fx.feixiangbooks.ui.mine;

public class MiRecordUnFinishLandAty extends MiRecordUnFinishAty {
}
