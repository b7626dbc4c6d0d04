/*
 * Runs a small register-machine program typed into one text field against register values typed
 * into another. On creation it loads the saved program text from memo01.dat into the program
 * field, and the save menu item writes that field back. calcBtn splits the program into
 * instructions with StringManager and parses the register field into ten registers. It then feeds
 * the instruction at state.Line to MainClac.calc, which updates the registers and Line in the
 * shared ItemBox, until Line passes the end or 100 steps run. The results go back into the
 * register field as "Rn = v" lines, which the next run can parse again.
 */
package com.example.u_pc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by calcBtn and resetBtn; its R array stays null until one of them runs.
     */
    ItemBox state= new ItemBox();
    EditText txt_p;
    EditText txt_l;
    TextView stepT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //#保存されてたデータを持ってくる
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //#エレメントの備え付け
        txt_p = findViewById(R.id.Edit_P);
        txt_l = findViewById(R.id.Edit_L);
        stepT = findViewById(R.id.stepText);
        //## 保存データを持ってくる
        StringBuilder text = new StringBuilder();

        // Stays null when openFileInput throws, for example when no file has been saved yet, so
        // the finally block skips close and the field is set to an empty string.
        BufferedReader reader = null;
        try {
            // アプリ保存用領域からファイルデータを取得
            reader = new BufferedReader(
                    new InputStreamReader(
                            openFileInput("memo01.dat")));

            // データを読み込むための一時変数
            String lineBuffer;
            // ファイル終わりまで繰り返す
            while( (lineBuffer = reader.readLine()) != null ) {
                text.append(lineBuffer);
                // readLine strips line breaks, so they are added back to show the program as it
                // was typed; programStrList removes them again before parsing.
                text.append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            // エラー発生時処理
            e.printStackTrace();
        } finally {
            // 終了処理
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //#データを書くところに自転
        txt_p.setText(text.toString());
    }

    //#オプションボタンの作成
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.option,menu);
        return true;
    }

    //# どのボタンが押されたのかで処理を変える
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            //# 保存ボタンが押されたとき
            case R.id.seve:
                BufferedWriter writer = null;
                try {
                    //# アプリ保存用領域のファイルに書き込む
                    writer = new BufferedWriter(
                            new OutputStreamWriter(
                                    openFileOutput(
                                            "memo01.dat", //#ファイル名
                                            MODE_PRIVATE))); //# 非公開モード
                    // Only the program text is saved, not the registers; MODE_PRIVATE replaces any
                    // earlier content of the file.
                    writer.write(txt_p.getText().toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            //# 終わるが押されたとき
            case R.id.finish:
                finish();
                break;
        }

        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }


    //# 計算ボタンが押されたとき
    public void calcBtn(View view){
        try {
            //#入力文字列を受け取る
            StringManager stM = new StringManager(this); //#文字列の処理関係をまとめたクラスを取得
            // The constructor stores this activity as StringManager's static context, which
            // registerIntList needs for its error toast.
            String[] progA = stM.programStrList(String.valueOf(txt_p.getText()));//# 入力文字列をtextViewから取得してきてそれを処理
            // On malformed input this becomes ten zeros after a toast, so the run still goes
            // ahead.
            state.R = stM.registerIntList(String.valueOf(txt_l.getText()));
            // Each run starts from the first instruction with a zero step count, whatever the
            // previous run left.
            state.Line = 0;
            state.Step = 0;
            // Stops normally when Line reaches the program length, by running off the end or by a
            // jump past the last instruction.
            while (true) {
                // With the program "z(1);s(1);", progA has two entries, so Line goes 0, 1, 2 and
                // the loop ends with Step at 2.
                if (state.Line >= progA.length){break;}
                //#　プログラム一つの出力を保存
                state = MainClac.calc(progA[state.Line], state);
                //#　ステップ数をカウントする
                state.Step++;
                //#１００回以上繰り返された時
                if (state.Step >= 100) {
                    // A jump back to an earlier line with equal registers repeats forever, so the
                    // count of executed instructions caps the run at 100.
                    Toast.makeText(this, "プログラムがループしたため100ステップで終了しました", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } catch (Exception e) {
            // A bad instruction or a register number outside 1 to 10 lands here; whatever state
            // the run reached is still shown below.
            Toast.makeText(this, "正常に動作しませんでした", Toast.LENGTH_SHORT).show();
        }
        //#出力をレジスタのところに
        String out = "";
        // Each line has the form "R1 = 5", which registerIntList can read back after stripping
        // spaces and R.
        for(int i = 1; i <= state.R.length; i++){
            out += "R"+i+" = " + state.R[i-1];
            out += System.getProperty("line.separator");//#最後は改行
        }
        txt_l.setText(out);
        stepT.setText(String.valueOf(state.Step)+"ステップ");
    }


    //# リセットボタンが押されたときの処理
    public void resetBtn(View view) {
        //#レジスタの値をすべて0にして表示
        String out = "";
        state.Step = 0;
        state.Line = 0;
        //# まだ計算していなければレジスタを用意する
        if (state.R == null) {
            // Ten registers, the same size that registerIntList always returns.
            state.R = new int[10];
        }
        for(int i = 1; i <= state.R.length; i++){
            state.R[i - 1] = 0;
            out += "R"+i+" = " + state.R[i-1];
            out += System.getProperty("line.separator");//#最後は改行
        }
        txt_l.setText(out);
        stepT.setText(String.valueOf(state.Step)+"ステップ");
    }
}
