/*
 * Lets the user enter a home address, then opens MainActivity with it and closes itself. onCreate
 * inflates the layout and looks up the views, and onStart makes this activity the click listener.
 * onClick then either fills in a default address or checks the field and launches MainActivity
 * with an "mHomeUrl" extra. startNavigation is a separate path that hands a fixed destination to
 * whichever of two map apps Navigation.isAvilible reports.
 */
package mellatra.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SettingActivity extends Activity implements View.OnClickListener{

    private EditText etUrl;
    private TextView tvReset;
    private Button btnGo;
    /**
     * Holds the last submitted address without its scheme, and is written only when a submission
     * passes the check.
     */
    private String strUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Needs initView to have run in onCreate, since the views are looked up there.
        btnGo.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }

    private void initView(){
        etUrl = (EditText)findViewById(R.id.et_login_url);
        btnGo = (Button)findViewById(R.id.btn_login_submit);
        tvReset = (TextView)findViewById(R.id.tv_reset);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_reset:
                etUrl.setText("172.16.109.28/index");
                break;
            case R.id.btn_login_submit:
                if(etUrl.getText().toString() == null ||
                        "".equals(etUrl.getText().toString())){
                    Toast.makeText(this, "请输入正确的访问地址",
                            Toast.LENGTH_SHORT).show();
                } else{
                    strUrl = etUrl.getText().toString();
                    Intent intent = new Intent(SettingActivity.this,
                            MainActivity.class);
                    intent.putExtra("mHomeUrl", "http://" +strUrl);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
                break;
        }
    }

    // 启动百度或高德地图导航到固定目的地
    public void startNavigation(double lat, double lng){
        Toast.makeText(SettingActivity.this,"开始调用导航",Toast.LENGTH_SHORT).show();
        String BAIDUPAKS = "com.baidu.BaiduMap";
        String GAODEPAKS = "com.autonavi.minimap";
        Navigation.Location location1 = new Navigation.Location();
        location1.setLat(104.038440);
        location1.setLng(30.653688);
        Navigation.Location location2 = new Navigation.Location();
        location2.setLat(30.541204);
        location2.setLng(104.071199);

        // BAIDUPAKS is checked first, so it wins when both are present; if neither is found, only
        // the opening toast is shown.
        if(Navigation.isAvilible(this,BAIDUPAKS)){
            Navigation.openBaiduMapToGuide(this,location2);
            Log.e("baidu","百度导航启动了");
            Toast.makeText(SettingActivity.this,"百度导航启动了",Toast.LENGTH_SHORT).show();
        }else  if (Navigation.isAvilible(this, GAODEPAKS))
        {
            Navigation.startNative_Gaode(this,location2);
            Log.e("gaode","高德导航启动了");
            Toast.makeText(SettingActivity.this,"高德导航启动了",Toast.LENGTH_SHORT).show();
        }

    }



}
