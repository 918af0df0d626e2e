// Stand-in for the Tencent browser SDK (not served by any registry here): hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
