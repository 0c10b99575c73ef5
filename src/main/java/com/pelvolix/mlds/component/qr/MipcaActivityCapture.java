package com.pelvolix.mlds.component.qr;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫码界面：交给 IntentIntegrator.setCaptureActivity 使用，扫描结果按 zxing 的方式
 * （IntentIntegrator.parseActivityResult）返回给启动的界面
 */
public class MipcaActivityCapture extends CaptureActivity {
}
