/*
 * Holds the registers, current zero-based program line and executed step count for one run.
 */
package com.example.u_pc;

class ItemBox {
    int R[];
    boolean R_flag[];
    int Line;  //# ファイル上の行数
    int Step; //# スッテプ数
}
