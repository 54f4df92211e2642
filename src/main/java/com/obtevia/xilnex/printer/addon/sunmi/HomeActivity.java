/*
 * Serves as the start screen: it shows a version label, wires three buttons and, when the activity
 * is created, asks for external-storage write permission if it is not yet granted. Every click
 * goes through the single onClick, which picks the action by view id. One button opens the profile
 * list. One runs a printer test through a SunmiPrinterHelper. One deletes stored print files after
 * a confirmation dialog. The permission answer arrives later in onRequestPermissionsResult and is
 * matched by STORAGE_PERMISSION_CODE.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.FileUtils;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TextView versionText = findViewById(R.id.versionText);
        versionText.setText("Version: 2.22.1");

        findViewById(R.id.managePrinterBtn).setOnClickListener(this);
        findViewById(R.id.testPrinterBtn).setOnClickListener(this);
        findViewById(R.id.deleteJobs).setOnClickListener(this);

        // The request is asynchronous: onCreate finishes at once, and the user's answer only
        // reaches onRequestPermissionsResult later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_CODE
            );
        }
        // check permission end

    }

    @Override
    public void onClick(View v) {
        if (R.id.managePrinterBtn == v.getId()) {
            startActivity(new Intent(this, ManagePrinterActivity.class));
        } else if (R.id.testPrinterBtn == v.getId()) {

            // No PrinterConfig is given here, unlike the print lobby, which builds one from a
            // saved profile.
            SunmiPrinterHelper connection = new SunmiPrinterHelper(this, null);
            connection.connect(new PrinterTestCallback(this));

        } else if (R.id.deleteJobs == v.getId()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.ask_failj_title)
                    .setMessage(R.string.ask_failj_msg)

                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        // Both folders are cleared only when the user confirms; the cancel button
                        // has no listener, so dismissing the dialog leaves every file in place.
                        FileUtils.deleteFilesIn(getApplicationContext(), ".XilnexPrintError");
                        FileUtils.deleteFilesIn(getApplicationContext(), ".XilnexPrint");
                    })

                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, which is why its length is
        // checked before index 0 is read; a denial falls through with no message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // STORAGE_PERMISSION_CODE is the code the request in onCreate uses.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(this, "Storage Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                // permission is not granted: no explanation is shown
            }
        }
    }

    /**
     * Any value works as long as the request and the result check both use this same constant.
     */
    static final int STORAGE_PERMISSION_CODE = 10001;
}
