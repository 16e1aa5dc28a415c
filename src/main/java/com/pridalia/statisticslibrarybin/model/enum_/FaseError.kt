/*
 * Enumeration of three constants, D, S and R, with no fields or methods.
 */
package com.pridalia.statisticslibrarybin.model.enum_

enum class FaseError(){
        D,
        S,
        R

}
