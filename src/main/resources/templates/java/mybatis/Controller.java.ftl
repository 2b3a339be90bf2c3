<#include "../mybatisplus/Controller.java.ftl">
