/*
 * Pairs an operation string with a list of Apache HTTP name-value pairs. The class is
 * package-private, so only code in this package can use it.
 */
package com.landario.workplace.model.Base;

import java.util.List;

import org.apache.http.NameValuePair;

class ServiceInfo {

    private String operation;
    private List<NameValuePair> parameters;

    public String getOperation() {
        return this.operation;
    }

    public List<NameValuePair> getParameters() {
        return this.parameters;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getParameters.
     */
    public void setParameters(List<NameValuePair> parameters) {
        this.parameters = parameters;
    }

}
