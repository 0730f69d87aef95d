/*
 * Drives a login screen. On start it opens a private SQLite database that holds at most one saved
 * credential row; if that row exists, it fills the fields from it and submits at once, otherwise
 * it waits for the button. giris_yap posts the field contents to a remote endpoint through a
 * shared Volley queue. On a success reply the trimmed values are saved back as row 1, the next
 * activity is started with them as extras, and this one finishes. The views and db bound in
 * onCreate are shared state that the asynchronous callbacks read later, so giris_yap must only run
 * after onCreate has set them.
 */
package com.fenmelin.aplus.fenmelin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class loginactivity extends AppCompatActivity {

    Button
    btn_giris,btn_yeni;

    EditText
            kullaniciadi,sifre;

    ImageButton btn_tel;

    TextView
            txt_tel;

    String
    kullanici,pass;

    /**
     * Opened in onCreate and used again by the response callback, which writes row 1 after a
     * successful login.
     */
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginactivity);

        btn_giris = findViewById(R.id.btn_giris);
        btn_yeni = findViewById(R.id.btn_yeni);
        kullaniciadi = findViewById(R.id.edt_kullaniciadi);
        txt_tel = findViewById(R.id.txt_tel);
        btn_tel = findViewById(R.id.btn_tel);
        sifre = findViewById(R.id.edt_sifre);
        db = openOrCreateDatabase("servisfone_veli", MODE_PRIVATE, null);
        // Columns have no declared types; id is the primary key, and row 1 is the only row the
        // code reads or writes.
        db.execSQL("CREATE TABLE IF NOT EXISTS login_info(id INTEGER PRIMARY KEY, username, pass)");



        // Only checks whether row 1 exists; the actual values are read by the second query below.
        String countQuery1 = "SELECT  * FROM login_info where id='"+1+"'";
        Cursor cursor1 = db.rawQuery(countQuery1, null);
        int cnt1 = cursor1.getCount();
        cursor1.close();
        // Saved credentials: fill them in and log in automatically
        if (cnt1 > 0) {

            String rawQuery = "SELECT  * FROM login_info where id='"+1+"'";
            Cursor cursor = db.rawQuery(rawQuery, null);
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    kullaniciadi.setText(cursor.getString(cursor.getColumnIndex("username")));
                    sifre.setText(cursor.getString(cursor.getColumnIndex("pass")));



                    cursor.close();
                    // Hides btn_yeni whenever saved credentials were found.
                    btn_yeni.setVisibility(View.INVISIBLE);

                    // The request is asynchronous, so onCreate carries on and still attaches the
                    // button listener below.
                    giris_yap();



                }
            }

            cursor.moveToNext();

        }



        btn_giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                giris_yap();

            }
        });

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

        }
    }





    public void giris_yap(){
        // A system property named giris_url replaces the default endpoint when it is set.
        String url = System.getProperty("giris_url", "https://www.school-portal.example/mobil-giris-yap.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {

                // Success is any reply containing the character 1 anywhere, such as "1" or "10";
                // anything else, including an empty body, shows the warning toast.
                if(response.contains("1")){
                    // The values are read again from the fields at reply time and trimmed, whereas
                    // getParams sent them untrimmed, so " ali " is posted as typed but stored as
                    // "ali".
                    kullanici = kullaniciadi.getText().toString().trim();
                    pass =sifre.getText().toString().trim();
                    // INSERT OR REPLACE on id 1 overwrites the single saved row instead of adding
                    // another one.
                    db.execSQL("INSERT OR REPLACE INTO login_info VALUES(1, ?, ?)", new Object[]{kullanici, pass});
                    Intent ii = new Intent(loginactivity.this,veli_ekrani.class);
                    ii.putExtra("sayfa","1");
                    ii.putExtra("sifre",pass);
                    ii.putExtra("kullanici_adi",kullanici);

                    startActivity(ii);
                    // finish removes this screen so that back navigation does not return to it.
                    finish();
                }
                else {
                    Toast.makeText(loginactivity.this,"Lütfen Bilgilerin Doğruluğunu Kontrol Ediniz",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end up here rather than in onResponse.
                Toast.makeText(loginactivity.this,"Giriş Yapılamadı",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("kullanici_adi",kullaniciadi.getText().toString());
                params.put("sifre",sifre.getText().toString());
                params.put("kontrol","1");
                return params;
            }
        };
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }



}
