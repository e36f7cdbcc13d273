// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served here), written from the app's one caller
// (UploadTxImpl), which only builds a result listener: the types it names, no upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
