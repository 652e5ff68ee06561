/*
 * Empty marker interface with no methods; UmengManager implements it.
 */
package com.ralrivel.pushstatis;

public interface IPlugin {
}
