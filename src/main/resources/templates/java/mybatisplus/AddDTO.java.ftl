<#assign kind = "AddDTO"><#include "Entity.java.ftl">
