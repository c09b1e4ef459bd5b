/*
 * Holds the dependency lines of a Gradle build script as literal strings in one public constant
 * array. The class has no methods, so readers access the array directly through the static field.
 * Entries keep their leading spaces exactly as typed, and the amount varies between lines. Code
 * that matches them against other text should therefore trim whitespace first.
 */
package app.ui;

public final class GradleDependencies {

   /**
    * Each element is a whole script line of the form implementation followed by one of three
    * things: a quoted group:artifact:version coordinate, a project(':name') module reference, or a
    * fileTree of local jar and aar files. The final keyword fixes only the array reference, so any
    * caller can still replace individual elements; order is kept as written. The last element is
    * not a dependency but a script line holding a contains('implementation') test, so code that
    * treats every element as a coordinate must allow for it.
    */
   public static final String[] dependencies = {
      "    implementation fileTree(include: ['*.jar','*.aar'], dir: 'libs')",
      "    implementation 'androidx.appcompat:appcompat:1.1.0'",
      "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",
      "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",
      "    implementation 'com.google.android.material:material:1.3.0'",
      "    implementation 'org.litepal.android:core:2.0.0'",
      "    implementation 'androidx.multidex:multidex:2.0.1'",
      "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
      "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:3.0.1'",
      "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:3.2.8'",
      "    implementation 'com.jakewharton:butterknife:10.1.0'",
      "    implementation 'com.trello:rxlifecycle-components:0.6.1'",
      "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
      "    implementation 'com.daimajia.easing:library:2.0@aar'",
      "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
      "    implementation 'com.github.zj565061763:switchbutton:1.3.0-rc1'",
      "    implementation 'com.alibaba:fastjson:1.2.56'",
      "    implementation 'com.github.goweii:AnyLayer:2.5.0'",
      "    implementation 'com.tencent.bugly:crashreport:4.0.4'",
      "    implementation 'com.xw.repo:bubbleseekbar:3.20-lite'",
      "    implementation 'com.github.open-android:WheelPicker:v1.0.0'",
      "    implementation 'com.sothree.slidinguppanel:library:3.4.0'",
      "    implementation 'com.muddzdev:styleabletoast:2.2.3'",
      "    implementation 'com.ms:Banner-androidx:2.3.17'",
      "    implementation 'jp.wasabeef:glide-transformations:4.0.1'",
      "    implementation 'com.yanzhenjie.recyclerview:support:1.3.2'",
      "    implementation 'cn.bingoogolapple:bga-qrcode-zxing:1.3.6'",
      "    implementation 'com.daimajia.easing:library:2.0@aar'",
      "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
      "    implementation 'cn.bingoogolapple:bga-refreshlayout-androidx:2.0.0@aar'",
      "    implementation 'com.github.SuperKung:DashboardView:1.2.1'",
         "    implementation 'com.google.android:flexbox:1.0.0'",
         "    implementation 'com.github.CymChad:BaseRecyclerViewAdapterHelper:2.9.40'",
         "    implementation 'com.github.PhilJay:MPAndroidChart:v3.1.0'",
         "    implementation project(':calendarview')",
         "    implementation 'org.greenrobot:eventbus:3.2.0'",
         "    implementation 'com.github.zyyoona7:wheelview:1.0.5'",
         "    implementation 'com.gitee.dvoyages:Android_BafenyiPay_cn:2.0.7'",
         "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
         "    implementation 'com.ifadai:particlesmasher:1.0.1'",
         "    implementation project(':login')",
         "     implementation 'com.huawei.agconnect:agconnect-core:1.6.5.300'",
         "     implementation 'com.huawei.agconnect:agconnect-auth:1.6.5.300'",
         "     implementation 'com.huawei.agconnect:agconnect-cloud-database:1.5.2.300'",
      "        if (line.contains('implementation')) {"};
}
