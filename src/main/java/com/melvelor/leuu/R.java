package com.melvelor.leuu;

public final class R {
}
