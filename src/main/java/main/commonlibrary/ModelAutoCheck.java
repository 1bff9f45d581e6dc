package main.commonlibrary;

/**
 * The mode shared by the tabs: auto (自动) or check (考核).
 */
public class ModelAutoCheck {
    public static boolean isAuto;
    public static boolean isCheck;
}
