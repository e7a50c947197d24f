/*
 * Uses the designer-built Ui_TestComponent unchanged, adding no behaviour.
 */
package de.zenlatro.test.testapp;

public class TestComponent extends Ui_TestComponent
{


}
