/*
 * Turns the two text fields into input for the interpreter. programStrList removes half-width
 * spaces, full-width spaces and line breaks, then splits the text on ';' into instruction strings.
 * registerIntList reads "Rn = v" lines into a fixed ten-element array indexed from zero. The
 * constructor sets the static context, which is used only for the error toast.
 */
package com.example.u_pc;

import android.content.Context;
import android.widget.Toast;

//# レジスタが入力されたのを処理するクラス
public class StringManager {
    static Context context;
    StringManager(Context Con){
        context = Con;
    }
    //# 空白と改行を除き、;で区切った命令文の配列を返す
    @SuppressWarnings("ConstantConditions")
    static String[] programStrList(String str){
        str = str.replaceAll(" ","");//# 半角スペース削除
        str = str.replaceAll("　","");//# 全角スペース削除
        str = str.replaceAll(System.getProperty("line.separator"),"");//# 改行コード削除;
        // A split limit of 0 drops trailing empty strings, so a final ';' does not add an empty
        // instruction.
        return str.split(";",0);
    }
    //# input レジスタの中身表現 R1 = 12 R6 = 13 ...
    //  output R1 = 12 を１つずつに分け、ついでに数にしてます
    static int[] registerIntList(String str){
        int[] out = new int[10];
        str = str.replaceAll(" ","");//# 半角スペース削除
        str = str.replaceAll("　","");//# 全角スペース削除
        // Every R is removed, so "R3=7" becomes "3=7".
        str = str.replaceAll("R","");
        String[] lines = str.split(System.getProperty("line.separator"),0);
        try {
            for (int i = 0; i < lines.length; i++) {
                String[] pair = lines[i].split("=", 0);
                // For "3=7", out[2] becomes 7; registers that are not listed stay 0.
                out[Integer.parseInt(pair[0]) - 1] = Integer.parseInt(pair[1]);
            }
        }catch (Exception e){
            Toast.makeText(context,"レジスタの入力が不正確です",Toast.LENGTH_SHORT).show();
            // Any bad line discards the whole parse and returns all zeros.
            return new int[10];
        }
        return out;
    }

}
