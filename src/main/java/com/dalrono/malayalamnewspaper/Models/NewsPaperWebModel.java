/*
 * Holds no fields. The shown code uses it only as the argument type of onNewsPaperClick.
 */
package com.dalrono.malayalamnewspaper.Models;

public class NewsPaperWebModel {
}
