package com.melvelor.leuu.lottery;

/**
 * One award of an activity (awards.award_v_o). The app reads none of its fields.
 */
public class ActivityInfoAwardItem {
}
