/*
 * Shows one checkbox, preset from the boolean extra IPTV_HW (true when absent). onSave returns its
 * state under the same extra with RESULT_OK.
 */
package uz.sonet.timurahmedov.sonetiptvplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

public class SettingActivity extends AppCompatActivity {
    boolean flag_hw;
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        checkBox = findViewById(R.id.checkBox);
        flag_hw = getIntent().getBooleanExtra("IPTV_HW", true);
        checkBox.setChecked(flag_hw);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void onSave(View v) {
            // A new Intent carries only the checkbox state back to the caller.
            Intent intent = new Intent();
            intent.putExtra("IPTV_HW", checkBox.isChecked());
            setResult(RESULT_OK, intent);
            finish();
        }
}
