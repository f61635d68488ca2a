/*
 * Keeps alert and APK version lists in public static fields that any code in the same class loader
 * can read or replace.
 */
package com.branofen.picacomicpreedition.variables;

import com.branofen.picacomicpreedition.objects.types.Alert;
import com.branofen.picacomicpreedition.objects.types.ApkVersion;

import java.util.ArrayList;

public class StaticFields {
    /**
     * Both lists start as null, so readers must check for null before iterating.
     */
    public static ArrayList<Alert> alertArrayList = null;
    public static ArrayList<ApkVersion> apkVersionArrayList = null;
}
