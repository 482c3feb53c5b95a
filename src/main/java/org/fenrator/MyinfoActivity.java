/*
 * Shows the user's info screen with a profile image and shortcuts for editing the name, password
 * and phone number. Tapping the image opens MyDialog at the bottom of the screen. onActivityResult
 * receives a camera capture (request 74) or a gallery pick (request 47) and shows it in the image.
 * The edit shortcuts start RechangeActivity through one shared Intent, marked by a "keyword"
 * extra.
 */
package org.fenrator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.ouping.PersonzhongxinActivity;
import com.example.ouping.R;
import com.example.ouping.RechangeActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dialog.MyDialog;

public class MyinfoActivity extends Activity implements View.OnClickListener {
    private ImageView iv_zme;
    private ImageView iv_zone_search;
    private Context context = null;
    private File saveFile;
    /**
     * Created once in onCreate and reused by every click, so extras added by an earlier click stay
     * on it. For example, after tapping the name shortcut, the later search tap still carries
     * keyword "name".
     */
    private Intent it;
    /**
     * Collects the absolute paths of saved camera photos, one per successful capture; gallery
     * picks add nothing.
     */
    private List<String> list = new ArrayList<String>();
    private ImageView imagename;
    private ImageView imgpassma;
    private ImageView imamumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myinfo);
        context = this;// 上下文活动
        it = new Intent();

        initView();
    }

    /**
     * 注册控件
     */
    public void initView() {
        iv_zme = (ImageView) findViewById(R.id.imageme);
        iv_zme.setOnClickListener(this);
        iv_zone_search = (ImageView) findViewById(R.id.iv_zone_search);
        iv_zone_search.setOnClickListener(this);
        imagename = (ImageView) findViewById(R.id.imagename);
        imagename.setOnClickListener(this);
        imgpassma = (ImageView) findViewById(R.id.imgpassma);
        imgpassma.setOnClickListener(this);
        imamumber = (ImageView) findViewById(R.id.imamumber);
        imamumber.setOnClickListener(this);
    }

    /***
     * 跳转回来携带的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tag", resultCode + "");
        // Cancelled or failed results are ignored entirely, so the image keeps its previous
        // picture.
        if (resultCode == RESULT_OK) {
            Log.i("tag", "++++++++++++++++++++++++++");
            switch (requestCode) {
                // Camera result: the image comes back as a Bitmap in the "data" extra, not as a
                // file.
                case 74:
                    Log.i("tag", "已接受到拍照的返回值");
                    //取到图片
                    Bitmap photo = (Bitmap) data.getExtras().get("data");//用get方法取到图片
                    //接受拍照的图片，将图片存入本地文件夹并返回路径
                    saveFile = new MyDialog(context, R.style.DialogTheme)
                            .savePhoto(photo);//实例化自定义Dialog中的保存方法
                    list.add(saveFile.getAbsolutePath()); //拿到路径添加进集合
                    iv_zme.setImageBitmap(photo);//设置图片
                    break;
                // Gallery result: only a content Uri arrives, so the image must be decoded from a
                // stream.
                case 47:
                    Log.i("tag", "已接受到zhaopian的返回值");
                    //相册选取
                    Uri uri = data.getData();//获取图片的路径
                    ContentResolver cResolver = getContentResolver(); //使用ContentResolver内容解析者对象
                    Log.i("tag", "ppppppppppppppp++++++++++++++++++++++++++");
                    //根据图片路径得到bitmap对象
                    try {
                        // The ContentResolver opens the Uri as a stream, and
                        // BitmapFactory.decodeStream returns null if the content cannot be
                        // decoded.
                        Bitmap bitmap = BitmapFactory.decodeStream(cResolver
                                .openInputStream(uri));
                        Log.i("tag", "ooooooooooooooooo++++++++++++++++++++++++++");
                        iv_zme.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 用于获得当前系统时间
     */
    public String getStringDate() {
        Date currenttime = new Date();
        // The pattern gives a 19-character local timestamp with a 24-hour clock, with seconds as
        // the finest unit.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currenttime);
        return dateString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zone_search:
                it.setClass(this, PersonzhongxinActivity.class);
                startActivity(it);
                break;
            case R.id.imageme:
                Dialog mDialog = new MyDialog(context, R.style.DialogTheme);
                // Gravity.BOTTOM must be set on the dialog's window before show() so it appears
                // anchored at the screen bottom.
                mDialog.getWindow().setGravity(Gravity.BOTTOM);//对话框停留在底部
                mDialog.show();//显示对话框
                break;
            case R.id.imagename:
                it.setClass(this, RechangeActivity.class);
                // RechangeActivity reads "keyword" to tell which field to edit; the three
                // shortcuts send "name", "password" and "callnumber".
                it.putExtra("keyword", "name");
                startActivity(it);
                break;
            case R.id.imgpassma:
                it.setClass(this, RechangeActivity.class);
                it.putExtra("keyword", "password");
                startActivity(it);
                break;
            case R.id.imamumber:
                it.setClass(this, RechangeActivity.class);
                it.putExtra("keyword", "callnumber");
                startActivity(it);
                break;
        }
    }
}
