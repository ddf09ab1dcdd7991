/*
 * Generates page images for downloaded journal PDFs when the app starts, and sets up the
 * downloader, the badge polling service and a receiver that reopens the main screen after a
 * language switch. onCreate stores the application context first, then calls loadpdfImage. That
 * method asks the database for journals and, for each PDF on external storage, counts the images
 * already saved. loadImage then renders the remaining pages on a background thread and saves each
 * through SaveUtil.
 */
package com.dranoto.cim.cimandroid;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;

import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.service.BadgeService;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.PollingUtils;
import com.dranoto.cim.cimandroid.utils.SaveUtil;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfDocument;
import org.vudroid.pdfdroid.codec.PdfPage;

public class CimApplication extends Application{
    /**
     * Holds the application context; it is null until onCreate runs.
     */
    private static Context mContext;
    private static final String TAG = CimApplication.class.getSimpleName();
    public void onCreate() {
        super.onCreate();
        // Must come before loadpdfImage, because loadImage's error path reads mContext to load the
        // fallback image.
        mContext = getApplicationContext();
        loadpdfImage();
        FileDownloader.init(this);
        //启动轮询服务
        PollingUtils.startPollingService(mContext, 10, BadgeService.class, BadgeService.ACTION);
        Log.i("Bad", "应用启动---------------service");
        // The language switch finishes MainActivity and sends "cim.language": open it again in the new language
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The new-task flag is needed because the activity is started from a non-activity
                // context.
                startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, new IntentFilter("cim.language"));
    }
    //获取app的上下文环境
    public static Context getContext() {
        return mContext;
    }
    /**
     * For each journal row, the PDF is expected at /Cim/<id>/<id>.pdf and its images in the folder
     * /Cim/<id>/<id> on external storage.
     */
    public void loadpdfImage(){
        DataBaseUtil dataBaseUtil = new DataBaseUtil();
        List<Journal> journalRes = dataBaseUtil.QueryJournalResByIsDownload();
        if(journalRes!=null&&journalRes.size()!=0){
            for(int i = 0;i<journalRes.size();i++) {
                String pdfPath = Environment.getExternalStorageDirectory().getPath() + "/Cim/" + journalRes.get(i).getJournalId() + "/" + journalRes.get(i).getJournalId() + ".pdf";
                File pdf = new File(pdfPath);
                if(pdf.exists()) {
                    Log.i(TAG, pdf.getName());
                    String filepath = Environment.getExternalStorageDirectory().getPath() + "/Cim/" + journalRes.get(i).getJournalId() + "/" + journalRes.get(i).getJournalId();
                    File file = new File(filepath);
                    File[] imageFiles = file.listFiles();
                    // Only journals whose download flag equals 1 get images.
                    if (journalRes.get(i).getIsDownLoad() == 1) {
                        // listFiles returns null when the folder is missing or is not a directory,
                        // so rendering starts from page 0.
                        if (imageFiles == null) {
                            //生成资源图片
                            loadImage(0, "/Cim/" + journalRes.get(i).getJournalId() + "/" + journalRes.get(i).getJournalId());

                        } else {
                            // The existing file count is used as the first page to render, so a
                            // folder with 3 images and a 10-page PDF renders pages 3 to 9.
                            loadImage(imageFiles.length, "/Cim/" + journalRes.get(i).getJournalId() + "/" + journalRes.get(i).getJournalId());

                        }
                    }
                }
            }
        }
    }
    public static void loadImage(final int bitmapTotal,final String path ){

        new Thread(){
            public void run() {
                PdfContext context = new PdfContext();
                // path is relative to the external storage root, and ".pdf" is appended here.
                PdfDocument doc = (PdfDocument)context.openDocument(Environment.getExternalStorageDirectory().getPath()+path+".pdf");
                Log.i(TAG,"图片长度"+doc.getPageCount());
                // Pages are rendered only when fewer images exist than the PDF has pages, and
                // only those after the bitmapTotal already there.
                if(bitmapTotal<doc.getPageCount()) {
                    // A box from 0 to 1 on both axes asks renderBitmap for the whole page, at the
                    // page's own width and height.
                    RectF mediaBox = new RectF();
                    mediaBox.right = 1;
                    mediaBox.bottom = 1;
                    for (int i = bitmapTotal; i < doc.getPageCount(); i++) {
                        try {
                            PdfPage page = (PdfPage) doc.getPage(i);
                            Bitmap bitmap = page.renderBitmap(page.getWidth(), page.getHeight(), mediaBox);
                            Log.i(TAG,"run: 图片"+i);
                            SaveUtil.saveImage(bitmap, path, 0);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A page that fails to render is replaced by the bundled pdf_err
                            // image, so the sequence keeps its length.
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.pdf_err);
                            SaveUtil.saveImage(bitmap, path, i + 1);
                        }

                    }
                }
                // Called once, after every page is done, to free the native document.
                doc.recycle();
            }
        }.start();

    }
}
