package com.melvelor.leuu.utils.obfuscate;

import java.lang.annotation.Inherited;

/**
 * 
 * 添加本注解表示类不会被混淆，但是其中的字段和方法需要进一步分析是否会被混淆
 * 
 */
@Inherited
public @interface DonotObfuscateClassNeedFurtherCheck {

}
