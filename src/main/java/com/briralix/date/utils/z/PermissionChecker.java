package com.briralix.date.utils.z;

/**
 * utils.permission.PermissionChecker 的另一个名字。
 */
public class PermissionChecker extends com.briralix.date.utils.permission.PermissionChecker {
}
