/*
 * Names the two step-flow lengths: four steps or three steps.
 */
package com.landario.workplace.view.group.steps;

public enum StepCount{
    FOURSTEP, THREESTEP;

}
