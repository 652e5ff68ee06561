/*
 * Model contract for the photo homework screen, with no methods of its own.
 */
package com.ralrivel.smartstudy.student.modules.homework.model;

import net.ralrivel.aedu.mvp.IMvpModel;

public interface ITakePicModel extends IMvpModel {
}
