/*
 * An empty activity; the login test only checks that it is opened, by class name.
 */
package com.fenmelin.aplus.fenmelin;

import android.support.v7.app.AppCompatActivity;

public class veli_ekrani extends AppCompatActivity {
}
