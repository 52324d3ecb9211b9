/*
 * Uses the re-record screen unchanged under its own activity class.
 */
package com.fx.feixiangbooks.ui.mine;

public class MiRecordAgainLandAty extends MiRecordAgainAty {

}
