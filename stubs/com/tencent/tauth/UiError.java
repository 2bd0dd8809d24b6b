// Stand-in for the QQ open SDK's UiError (com.tencent.tauth, not served by any registry here).
package com.tencent.tauth;

public class UiError {
}
