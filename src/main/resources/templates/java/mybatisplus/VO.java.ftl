<#assign kind = "VO"><#include "Entity.java.ftl">
