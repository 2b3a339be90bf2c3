<#assign kind = "UpdateDTO"><#include "Entity.java.ftl">
