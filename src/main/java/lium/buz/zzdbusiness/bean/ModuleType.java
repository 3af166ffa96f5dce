/*
 * Lists the module kinds as enum constants with no fields or methods.
 */
package lium.buz.zzdbusiness.bean;

public enum ModuleType {
    /**
     * ordinal() and values() follow this order, so inserting or moving a constant changes the
     * ordinal of every constant after it.
     */
    CZC, DaiJia, SFC, PaoTui, Shangchao, JiaoCan, TouTiao, JingDian, XianQuan, YuYin, ShanDian
}
