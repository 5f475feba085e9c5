/*
 * Response shape nesting three strings, VerCode, VerDescription and Url, under Data.
 */
package com.cyrinex.android.storage.beans;

public class UpgradeResult {
    public Data Data;

    public static class Data {
        public String VerCode;
        public String VerDescription;
        public String Url;
    }
}
