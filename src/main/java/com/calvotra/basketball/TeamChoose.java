/*
 * Single-method callback through which the implementer receives an int index via onCheck.
 */
package com.calvotra.basketball;

interface TeamChoose
{
    void onCheck(int index);
}
