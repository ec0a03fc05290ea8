/*
 * Edits the signed-in user's performer profile and their entry for a show. On creation it loads
 * role names into a spinner and reads the user's entry and profile from the database, then fills
 * the form and loads the head and banner pictures. A new head picture can come from the gallery or
 * the camera. It goes through the system crop screen, is written to a temp file, Base64-encoded
 * and sent to a SOAP upload service. When that call succeeds, headImageURL points at the uploaded
 * file. The submit button packs the form and headImageURL into an mArtCompeteView, saves it
 * through a stored procedure on a background task, and opens MainActivity. HaveUpdate records a
 * successful save and decides whether back navigation just finishes or returns to MainActivity.
 */
package com.galnelia.android.quickdeal.fragment.Product;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import anetwork.channel.http.NetworkSdkSetting;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.MainActivity;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.model.mArtCompete;
import com.galnelia.android.quickdeal.model.mArtCompeteView;
import com.galnelia.android.quickdeal.model.mArtItem;
import com.galnelia.android.quickdeal.model.mRoleItem;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FixArtInfoActivity extends AppCompatActivity{
    ConnectionClass connectionClass;
    EditText text;
    /**
     * Fixed at 1 and only read in this class: it filters the roles query in initRols and is saved
     * with the entry on submit.
     */
    int MovieID = 1;
    String MovieName = "乘着歌声微笑";
    ImageView imgHead;
    ImageView imgBackground;
    ImageView imgBackground_gray;
    LinearLayout llImgbackground_gray;
    /**
     * Starts at 0 and becomes 1 only when the stored procedure reports IsAccess == 1; both back
     * handlers branch on it.
     */
    int HaveUpdate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();
        setContentView(R.layout.activity_fix_art_info);
        imgHead = (ImageView)findViewById(R.id.imageViewFixArtHead);
        imgHead.setScaleType(ImageView.ScaleType.FIT_XY);//根据屏幕大小自适应
        imgBackground = (ImageView)findViewById(R.id.imgBackground);
        imgBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //设置灰色的透明度
        llImgbackground_gray = (LinearLayout)findViewById(R.id.llImgbackground_gray);
        // Drawable alpha runs from 0 to 255, so 140 leaves the gray overlay about 55% opaque over
        // the background image.
        llImgbackground_gray.getBackground().setAlpha(140);

        // The first child of the content frame is the inflated layout root. initRols must run
        // before initCompete, because initCompete selects the saved role by matching it against
        // the adapter that initRols installs.
        View layout=getRootView(this);
        initRols(layout);
        initCompete(layout);

        Button btn_Chuyan = (Button)findViewById(R.id.btn_Chuyan);
        btn_Chuyan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView txtArtName = (TextView) findViewById(R.id.txtArtName);
                Spinner spinnerRoles = (Spinner)findViewById(R.id.spinnerRoles);
                TextView txtWord = (TextView) findViewById(R.id.txtWord);
                TextView tv_MovieName = (TextView) findViewById(R.id.tv_MovieName);
                TextView txtArtNickName = (TextView) findViewById(R.id.txtArtNickName);
                TextView txtArtAbout = (TextView) findViewById(R.id.txtArtAbout);
                TextView tv_ArtID = (TextView) findViewById(R.id.tv_ArtID);

                mArtCompeteView obj = new mArtCompeteView();
                obj.setR_artname(txtArtName.getText().toString());
                // With no role rows initRols sets no adapter, so nothing is selected and an empty
                // role name is sent instead of calling toString on null.
                obj.setR_Rolename(spinnerRoles.getSelectedItem() == null ? "" : spinnerRoles.getSelectedItem().toString());
                obj.setMovieid(MovieID);
                obj.setR_moviename(tv_MovieName.getText().toString());
                obj.setWord(txtWord.getText().toString());
                obj.setNickName(txtArtNickName.getText().toString());
                obj.setAbout(txtArtAbout.getText().toString());
                // Precondition: tv_ArtID must hold an integer, which initCompete writes from the
                // profile row; otherwise parseInt throws before anything is saved.
                obj.setArtid(Integer.parseInt(tv_ArtID.getText().toString()));
                // headImageURL is the profile picture loaded by initCompete, the default empty
                // head image, or the name set by the last successful upload.
                obj.setPics(headImageURL); //设置头像

                AddOrUpdateCompeteInfo addOrupdateCompeteInfo = new AddOrUpdateCompeteInfo();
                // The save runs asynchronously, so MainActivity starts at once without waiting for
                // it. The result toast, and HaveUpdate, arrive whenever the task finishes.
                addOrupdateCompeteInfo.execute(obj);

                //返回到主界面
                Intent intent = new Intent();
                intent.setClass(FixArtInfoActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        ImageButton imgback = (ImageButton)findViewById(R.id.imageButton_fix_back);

        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no successful save this screen simply closes. After one, MainActivity is
                // started instead so it can show the changed data.
                if(HaveUpdate == 0)
                {
                    finish();
                }
                else
                {
                    // The value 2 is handed to MainActivity through the shared ImApplication field
                    // before it starts.
                    ImApplication.mainIndex = 2;
                    //详情修改返回到主界面
                    Intent intent = new Intent();
                    intent.setClass(FixArtInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

        initListeners();

        //存入Activity列表
        if(ImApplication.activitys == null) {//新启用Activity
            ImApplication.activitys = new ArrayList<Activity>();
        }
        ImApplication.activitys.add(this);

    }

    /**
     * Only the upload label needs wiring here; the submit and back buttons are wired in onCreate.
     */
    private void initListeners(){
        txtUploadPic = (TextView)findViewById(R.id.txtUploadPic);

        txtUploadPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showChoosePicDialog();
            }
        });
    }

    /**
     * These request codes double as the dialog item indices: item 0 is the album choice and item 1
     * the camera. The items array order must stay in step with them.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    private static final int CROP_SMALL_PICTURE = 2;
    private final String IMAGE_TYPE = "image/*";
    private final int IMAGE_CODE = 0;   // 这里的IMAGE_CODE是自己任意定义的
    TextView txtUploadPic;
    /**
     * Static and shared by the picker, crop and upload steps. It holds the camera output file,
     * then the crop source, then the saved cropped file.
     */
    protected static Uri tempUri;

    protected void showChoosePicDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加图片");
        String[] items = { "选择本地照片", "拍照" };
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's position, for example 1 for the camera entry, so it
                // matches TAKE_PICTURE directly.
                switch (which) {
                    case CHOOSE_PICTURE:
                        Intent openAlbumIntent = new Intent(
                                Intent.ACTION_GET_CONTENT);
                        openAlbumIntent.setType(IMAGE_TYPE);
                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);

                        break;
                    case TAKE_PICTURE: //case 1:“拍照”按钮
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes its photo to temp_image.jpg at the external storage
                        // root, the same path saveBitmap later overwrites with the cropped image.
                        tempUri = Uri.fromFile(new File(
                                Environment.getExternalStorageDirectory(),
                                "temp_image.jpg"));
                        // 将拍照所得的相片保存到SD卡根目录
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用户没有进行有效的设置操作，返回
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CHOOSE_PICTURE:
                // The album returns the chosen image's Uri in the result intent's data.
                cutImage(data.getData());
                break;
            case TAKE_PICTURE:
                // When EXTRA_OUTPUT is supplied the camera writes to that file, so the Uri saved
                // before launching is used.
                cutImage(tempUri);
                break;
            case CROP_SMALL_PICTURE:
                // The cropped image comes back as a bitmap extra because cutImage asks for
                // return-data.
                if (data != null) {
                    setImageToView(data);
                }
                break;
        }
    }


    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    protected void cutImage(Uri uri) {
        // A null Uri is only logged; the crop intent is still sent, with null data.
        if (uri == null) {
            Log.i("imgcrop", "The uri is not exist.");
        }
        tempUri = uri;
        // The crop activity is asked for a 1:1 ratio, a 200×200 output, and the bitmap returned
        // inline under the "data" extra, which setImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 保存裁剪之后的图片数据,并进行修改提交
     *
     * @param picdata
     */
    protected void setImageToView(Intent picdata) {
        // Null extras mean the crop screen returned no bitmap; the view and the upload are then
        // left untouched.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            mBitmap = extras.getParcelable("data");
            // The round version goes into the head view, while the square original fills the
            // background.
            mBitmapCircle = new NormalLoadPictrue().getCircleBitmap(mBitmap); //变成圆形
            imgHead.setImageBitmap(mBitmapCircle);
            imgBackground.setImageBitmap(mBitmap);

            //打包传给ws并提交
            saveBitmap(mBitmap);
            String uploadBuffer = testUpload();

            try {
                // A null buffer means the file could not be read. The && skips the web call and
                // the case is reported as a failed upload.
                boolean isSussess = uploadBuffer != null && connectWebService(uploadBuffer);
                if(!isSussess)
                {
                    //提示失败信息
                    Toast.makeText(getBaseContext(),"图片上传失败!",Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * SOAP endpoint for the upload; the action is the namespace followed by the method name.
     */
    private static String iURL="http://203.0.113.10:8033/imageupload.asmx?WSDL";
    private static String SOAP_ACTION ="http://tempuri.org/FileUploadImage";
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "FileUploadImage";
    private static String PhotoName = "";
    public static int RESULT_CODE = 1;
    private Bitmap mBitmap;
    private Bitmap mBitmapCircle;
    /**
     * headImageURL is this base plus a file name. By default that is the empty-head image, for
     * example headImageURLIndex + "emptyuserheadurl.png".
     */
    private String headImageURLIndex = "http://203.0.113.20:8858/imagewebsevice/image/headimg/";
    private String emptyuserheadurl = "emptyuserheadurl.png";
    private String headImageURL = headImageURLIndex + emptyuserheadurl;


    /**
     * Any existing file is deleted first. The bitmap is written as PNG into a file with a .jpg
     * name, and PNG ignores the quality value of 90. Errors are only printed, which can leave the
     * file missing for testUpload.
     */
    public void saveBitmap(Bitmap bm) {
        File f = new File(Environment.getExternalStorageDirectory(), "temp_image.jpg");
        tempUri = Uri.fromFile(f);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file at tempUri into memory in 8 KB chunks until read returns -1, then
     * Base64-encodes it. Any failure, including a missing file, yields null.
     */
    public String testUpload() {
        String uploadBuffer = null;
        String srcUrl = tempUri.getPath();//获得文件路径
        try (FileInputStream fis = new FileInputStream(srcUrl)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = fis.read(buffer)) >= 0) {
                baos.write(buffer, 0, count);
            }
            uploadBuffer = new String(Base64.encode(baos.toByteArray())); //进行Base64编码
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploadBuffer;
    }

    /**
     * Sends the image as a Base64 string under a file name built from the current time. It reports
     * true unless the transport call throws; the response body is not inspected.
     */
    private boolean connectWebService(String uploadBuffer) throws IOException {
        boolean isSuccess = true;
        SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
        Date date=new Date();
        DateFormat format= new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is a 14-digit timestamp accurate to the second, so two uploads within the same
        // second produce the same name.
        String name = format.format(date);

        soapObject.addProperty("name", name);
        // "headimg" matches the folder at the end of headImageURLIndex, so the URL built below
        // points into the same folder.
        soapObject.addProperty("path", "headimg");
        soapObject.addProperty("bytestr", uploadBuffer);
        // SOAP 1.0 envelope with the dotNet flag set, which makes ksoap2 serialize properties in
        // the form an ASP.NET service expects.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.setOutputSoapObject(soapObject);

        envelope.bodyOut = soapObject;
        // 设置是否调用的是.Net开发的 WebService
        envelope.dotNet = true;
        // 设置编码方式
        envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
        HttpTransportSE httpTranstation = new HttpTransportSE(iURL);
        try {
            httpTranstation.call(SOAP_ACTION, envelope);

            // headImageURL changes only after a call that did not throw. It appends ".jpg" to the
            // name that was sent, so submitting afterwards saves the new picture's address.
            headImageURL = headImageURLIndex + name + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Returns the root of the layout given to setContentView, the first child of the
     * android.R.id.content frame.
     */
    private static View getRootView(Activity context)
    {
        return ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Performs a blocking network read, so it belongs off the main thread. An IOException is only
     * logged and null is returned.
     */
    private Drawable loadImageFromNetwork(String imageUrl)
    {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), null);

        } catch (IOException e) {
            Log.d("netimage", e.getMessage());
        }

        if (drawable == null) {
            Log.d("netimage", "null drawable");
        } else {
            Log.d("netimage", "not null drawable");
        }

        return drawable ;
    }

    /**
     * Downloads the first URL passed to execute on a background thread; onPostExecute applies the
     * result to nothing.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

        @Override
        protected Drawable doInBackground(String... urls) {
            return loadImageFromNetwork(urls[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {

        }
    }

    /**
     * Reads every role of MovieID and puts their names into the spinner. With no rows no adapter
     * is set. Any exception, including no connection or a non-numeric column, leaves the spinner
     * as it was and shows a long toast.
     */
    private void initRols(View view)
    {
        List<mRoleItem> role_list = new ArrayList<mRoleItem>();
        connectionClass = new ConnectionClass();
        try (Connection con = connectionClass.CONN()) {
            if (con != null) {
                String query = " SELECT [ID],[MovieID],[R_MovieName],[RoleName],[RoleDescription],[Sex],[RoleLevel],[Note] "
                        + " FROM [QuickDeal].[dbo].[tb_Roles] "
                        + " WHERE  MovieID = " + String.valueOf(MovieID);

                PreparedStatement ps = con.prepareStatement(query);

                ResultSet rs = ps.executeQuery();

                while (rs.next()) {
                    mRoleItem roleItem = new mRoleItem();
                    // Columns are read as strings and parsed, so a NULL numeric column throws and
                    // aborts the whole load through the catch below.
                    roleItem.setId(Integer.parseInt(rs.getString(1)));
                    roleItem.setMovieid(Integer.parseInt(rs.getString(2)));
                    roleItem.setR_moviename(rs.getString(3));
                    roleItem.setRoleName(rs.getString(4));
                    roleItem.setR_roledescription(rs.getString(5));
                    roleItem.setSex(Integer.parseInt(rs.getString(6)));
                    roleItem.setRoleLevel(Integer.parseInt(rs.getString(7)));
                    roleItem.setNote(rs.getString(8));
                    role_list.add(roleItem);
                }

                // role_list is created above and never null, so only the size check decides
                // whether an adapter is installed.
                if(role_list != null && role_list.size() > 0)
                {
                    Spinner spinnerRoles = (Spinner)view.findViewById(R.id.spinnerRoles);

                    //将可选内容与ArrayAdapter连接起来
                    List<String> data_list = new ArrayList<String>();
                    for(int i=0; i<role_list.size(); i++)
                    {
                        data_list.add(role_list.get(i).getRoleName());
                    }

                    //适配器
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, data_list);

                    //设置下拉列表的风格
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    //将adapter 添加到spinner中
                    spinnerRoles.setAdapter(adapter);
                }
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs one batch of two SELECTs for the signed-in user. The first returns their show entries
     * and the second their profile, found by joining tb_User.ArtID. Only the first row of each
     * result is applied to the form.
     */
    private void initCompete(View view)
    {
        List<mArtCompete> compete_list = new ArrayList<mArtCompete>();
        List<mArtItem> art_list = new ArrayList<mArtItem>();
        connectionClass = new ConnectionClass();
        try (Connection con = connectionClass.CONN()) {
            if (con != null) {
                String query = " SELECT  dbo.tb_ActCompete.ID, dbo.tb_ActCompete.MovieID, dbo.tb_ActCompete.R_MovieName, dbo.tb_ActCompete.ArtID, dbo.tb_ActCompete.R_ArtName, "
                        + " dbo.tb_ActCompete.RoleID, dbo.tb_ActCompete.R_RoleName, dbo.tb_ActCompete.R_RoleDescription, dbo.tb_ActCompete.Word "
                        + " FROM dbo.tb_ActCompete INNER JOIN "
                        + " dbo.tb_User ON dbo.tb_ActCompete.ArtID = dbo.tb_User.ArtID "
                        + " WHERE (dbo.tb_User.ID = " + String.valueOf(ImApplication.userItem.getmId()) + " );"
                        + " SELECT  dbo.tb_Act.ID, dbo.tb_Act.ActName, dbo.tb_Act.NickName, dbo.tb_Act.Sex, dbo.tb_Act.Birthday, dbo.tb_Act.Age, dbo.tb_Act.About, dbo.tb_Act.Pics, dbo.tb_Act.Category, dbo.tb_Act.DeleteSign, dbo.tb_Act.ListNo, dbo.tb_Act.GuanzhuNum, dbo.tb_Act.BannerPics "
                        + " FROM dbo.tb_Act INNER JOIN dbo.tb_User ON dbo.tb_Act.ID = dbo.tb_User.ArtID "
                        + " WHERE (dbo.tb_User.ID = " + String.valueOf(ImApplication.userItem.getmId()) + ") ";

                // Both statements go in one string, so the driver returns two result sets in
                // order: the entries first, then the profile.
                PreparedStatement ps = con.prepareStatement(query);

                ResultSet rs = ps.executeQuery();

                //剧目信息
                while (rs.next()) {
                    mArtCompete artCompete = new mArtCompete();
                    artCompete.setId(Integer.parseInt(rs.getString(1)));
                    artCompete.setMovieid(Integer.parseInt(rs.getString(2)));
                    artCompete.setR_moviename(rs.getString(3));
                    artCompete.setArtid(Integer.parseInt(rs.getString(4)));
                    artCompete.setR_artname(rs.getString(5));
                    artCompete.setRoleID(Integer.parseInt(rs.getString(6)));
                    artCompete.setR_Rolename(rs.getString(7));
                    artCompete.setR_roledescription(rs.getString(8));
                    artCompete.setWord(rs.getString(9));
                    compete_list.add(artCompete);
                }

                //演员信息
                if (ps.getMoreResults())
                {
                    ResultSet st2 = ps.getResultSet();
                    while (st2.next()) {
                        mArtItem martItem = new mArtItem();
                        martItem.setId(Integer.parseInt(st2.getString(1)));
                        martItem.setArtName(st2.getString(2));
                        martItem.setNickName(st2.getString(3));
                        martItem.setSex(st2.getString(4));
                        martItem.setBirthday(st2.getString(5));
                        martItem.setAge(Integer.parseInt(st2.getString(6)));
                        martItem.setAbout(st2.getString(7));
                        martItem.setPics(st2.getString(8));
                        martItem.setCategory(Integer.parseInt(st2.getString(9)));
                        martItem.setDeleteSign(Integer.parseInt(st2.getString(10)));
                        martItem.setListNo(Integer.parseInt(st2.getString(11)));
                        martItem.setGuanzhuNum(Integer.parseInt(st2.getString(12)));
                        martItem.setBannerPics(st2.getString(13));
                        art_list.add(martItem);
                    }
                }

                // The profile is applied before the entry, so when both exist the entry's artist
                // name overwrites the profile name in txtArtName.
                if(art_list != null && art_list.size() > 0)
                {
                    TextView txtArtNickName = (TextView) findViewById(R.id.txtArtNickName);
                    TextView txtArtName = (TextView) findViewById(R.id.txtArtName);
                    TextView txtArtAbout = (TextView) findViewById(R.id.txtArtAbout);
                    TextView tv_ArtID = (TextView) findViewById(R.id.tv_ArtID);
                    tv_ArtID.setText(String.valueOf(art_list.get(0).getId()));
                    txtArtNickName.setText(art_list.get(0).getNickName());
                    txtArtAbout.setText(art_list.get(0).getAbout());
                    txtArtName.setText(art_list.get(0).getArtName());

                    new NormalLoadPictrue().getPicture(art_list.get(0).getPics(),imgHead,true,true);

                    // Keeping the stored picture address means a submit without a new upload saves
                    // the existing head picture.
                    headImageURL = art_list.get(0).getPics(); //头像地址初始化
                    new NormalLoadPictrue().getPicture(art_list.get(0).getBannerPics(),imgBackground,false,false);
                }
                else
                {
                    // With no profile row the default empty-head image is used; tv_ArtID is then
                    // not filled by this method.
                    headImageURL = headImageURLIndex + emptyuserheadurl; //头像地址清空
                }

                if(compete_list != null && compete_list.size() > 0)
                {
                    TextView txtArtName = (TextView) findViewById(R.id.txtArtName);
                    Spinner spinnerRoles = (Spinner)findViewById(R.id.spinnerRoles);
                    TextView txtWord = (TextView) findViewById(R.id.txtWord);
                    TextView tv_MovieName = (TextView) findViewById(R.id.tv_MovieName);

                    txtArtName.setText(compete_list.get(0).getR_artname());
                    txtWord.setText(compete_list.get(0).getWord());

                    SpinnerAdapter apsAdapter = spinnerRoles.getAdapter(); //得到SpinnerAdapter对象
                    // k is 0 when initRols installed no adapter, so the loop is skipped and
                    // spinner items are never read.
                    int k = apsAdapter == null ? 0 : apsAdapter.getCount();   //没有角色时下拉框没有适配器
                    for(int i=0;i<k;i++)
                    {
                        // Roles are matched by name text, and the first equal item is selected.
                        // With no match the spinner keeps its default first item.
                        if(compete_list.get(0).getR_Rolename().equals(apsAdapter.getItem(i).toString()))
                        {
                            spinnerRoles.setSelection(i,true);// 默认选中项
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same HaveUpdate rule as the back button when the hardware back key is
        // pressed.
        if(keyCode== KeyEvent.KEYCODE_BACK){

            if(HaveUpdate == 0)
            {
                finish();
            }
            else
            {
                ImApplication.mainIndex = 2;
                //修改后返回到主界面
                Intent intent = new Intent();
                intent.setClass(FixArtInfoActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }
        return false;
//        返回false，继续由系统每一层传递(一般都是传递到系统默认的方法中，系统默认是调用KeyEvent.ACTION_DOWN)
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进行页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Runs the save off the main thread. onPostExecute then shows the returned message on the main
     * thread.
     */
    public class AddOrUpdateCompeteInfo extends AsyncTask<mArtCompeteView,String,String> {
        String message = "";
        Boolean isSuccess = false;
        ConnectionClass connectionClass;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
            Toast.makeText(FixArtInfoActivity.this, r, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(mArtCompeteView... params) {

            // A null argument produces an error message without opening a connection.
            if (params[0] == null )
            {
                message = "未获得正确的竞演信息";
            }
            else {
                connectionClass = new ConnectionClass();
                try (Connection con = connectionClass.CONN()) {
                    if (con == null) {
                        message = "Error in connection with SQL server";
                    } else {

                        // 准备调用SQL Server存储过程
                        CallableStatement cstmt = con.prepareCall("{call proc_DoSaveArtCompete(?,?,?,?,?,?,?,?,?,?,?)}");
                        cstmt.setString("@ArtID", String.valueOf(params[0].getArtid()));
                        cstmt.setString("@ArtName", params[0].getR_artname());
                        cstmt.setString("@MovieID", String.valueOf(params[0].getMovieid()));
                        cstmt.setString("@MovieName", params[0].getR_moviename());
                        cstmt.setString("@Rolename", params[0].getR_Rolename());
                        cstmt.setString("@Nickname", params[0].getNickName());
                        cstmt.setString("@About", params[0].getAbout());
                        cstmt.setString("@Word", params[0].getWord());
                        // The user ID comes from the shared signed-in user, not from the form.
                        cstmt.setString("@UserID",String.valueOf(ImApplication.userItem.getmId()));
                        cstmt.setString("@Pics", params[0].getPics());
                        cstmt.registerOutParameter("@IsAccess", Types.INTEGER);
                        cstmt.execute();
                        // Only an output value of exactly 1 counts as success; any other value
                        // reports failure.
                        int IsAccess = cstmt.getInt("@IsAccess");
                        if (IsAccess == 1) {
                            message = "竞演信息更新成功";
                            isSuccess = true;

                            // This field is written from the background thread and later read by
                            // the back handlers on the main thread.
                            HaveUpdate = 1;
                        } else {
                            isSuccess = false;
                            message = "竞演信息更新失败";
                        }
                    }
                } catch (Exception ex) {
                    // Toast只能在主线程中显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                        }
                    });
                    isSuccess = false;
                    message = "Exceptions";
                }
            }
            // Every path above sets message, so the toast never shows the initial empty string.
            return message;
        }
    }

}
