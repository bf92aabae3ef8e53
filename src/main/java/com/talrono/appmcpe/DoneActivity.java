/*
 * Copies one bundled asset, named by an intent extra, into the download directory of external
 * storage when the screen is created, then reports success in the message view. startActivity puts
 * the name into the intent that onCreate reads back. copyAssets opens both streams, hands the byte
 * transfer to copyFile, and closes both streams in finally whether or not the copy failed. On
 * failure the error is only logged and the message text is left as the layout set it.
 */
package com.talrono.appmcpe;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DoneActivity extends BaseActivity {

    public static final String ARG_NAME = "arg_name";

    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, DoneActivity.class);
        intent.putExtra(ARG_NAME, name);
        context.startActivity(intent);
    }

    private TextView txt_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        initBannerAds();
        // Must be looked up before copyAssets, which writes to it on success.
        txt_msg = findViewById(R.id.txt_msg);
        String name = getIntent().getStringExtra(ARG_NAME);
        copyAssets(name);
    }


    private void copyAssets(String name) {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(name);
            String outDir = Environment.getExternalStorageDirectory() + "/download";
            // The output file takes the asset's own name, e.g. "MoreTNT.zip" becomes
            // download/MoreTNT.zip; FileOutputStream overwrites an existing file with that name.
            File outFile = new File(outDir, name);
            out = new FileOutputStream(outFile);

            copyFile(in, out);
            // Reached only when copyFile returned without an exception.
            txt_msg.setText("100% Download... "+name+"\n Open your 'Download' folder");
        } catch (IOException e) {
            // Open, create and write failures all land here, and no message is shown to the user.
            Log.e("tag", "Failed to Copy Asset File..", e);
        } finally {
            // Close the streams
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; writing only the count just read keeps
        // a short last chunk, e.g. 300 bytes, from writing old buffer bytes.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
