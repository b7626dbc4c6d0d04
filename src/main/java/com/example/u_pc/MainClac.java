package com.example.u_pc;

//# 文字列を一行ずつ読み込んで計算をする
//# z A 0
//# t A , B 2->R1 , 4->R2
//# s D 3->R3 , 5->R4
//# j A,B,C 6->R1 , 8->R2 , C->line6
//# @param String  命令文１行　三つ以上は対応してないから注意
//# @param ItemBox 計算をするために必要な情報をまとめたクラスこれはよくポインタになっていて処理するたびに値が変わっていく
//# @return ItemBox 次に必要な情報をまとめたクラス
public class MainClac {
    /**
     * The shared static field is overwritten on every call, so calc must not run for two boxes at
     * once.
     */
    @SuppressWarnings("NullableProblems")
    static ItemBox box;
    @SuppressWarnings("ConstantConditions")
    static ItemBox calc(String Str,ItemBox Box){
        box = Box;
        // Arguments are parsed before dispatch, so even an unknown opcode needs numeric arguments.
        int[] nu = IntList(Str);
        // An unknown letter changes nothing, Line included, so the same line repeats until the
        // step cap.
        switch (Str.charAt(0)){
            case 's':
                S_Calc(nu[0]);
                break;
            case 't':
                T_Calc(nu[0],nu[1]);
                break;
            case 'z':
                Z_Calc(nu[0]);
                break;
            case 'j':
                J_Calc(nu[0],nu[1],nu[2]);
                break;
        }
        return box;
    }

    //#文１行の数を抜き出す
    private static int[] IntList(String Str){
        //# A,B こんな感じですｚ
        String args = Str.substring(2,Str.length()-1);//# 先頭2文字と末尾1文字を除く
        String[] argList = args.split(",",0);
        int[] Nu = new int[argList.length];
        for(int i = 0;i<argList.length;i++) {
            //# 1始まりの番号を0始まりにするため１ひく
            Nu[i] = Integer.parseInt(argList[i]) - 1;
        }
        return Nu;
    }
    //# 二つのレジスタが等しければ指定行へ飛ぶ
    private static void J_Calc(int nu1,int nu2,int nu3){
        // The target is already 0-based, so 7 jumps to progA[6].
        if(box.R[nu1] == box.R[nu2])
            box.Line = nu3;
        else
            box.Line++;
    }
    private static void S_Calc(int nu1){
        box.R[nu1]++;
          box.Line++;
    }
    private static void Z_Calc(int nu1){
        box.R[nu1] = 0;
        box.Line++;
    }
    private static void T_Calc(int nu1,int nu2){
        box.R[nu1] = box.R[nu2];
        box.Line++;
    }
}
