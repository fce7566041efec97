package com.melvelor.leuu.utils.obfuscate;

import java.lang.annotation.Inherited;

/**
 * 
 * 添加本注解表示字段和方法不会被混淆
 * 
 */
@Inherited
public @interface DonotObfuscateFieldMethod {

}
