/*
 * Declares a public class with no fields or methods of its own.
 */
package com.pelvolix.mlds.business.live.controller;

public class GenseePresenter {
}
